/*
 * LIFO stack of VideoItem on a 100-slot array; size is the next free slot, and push past 100 or
 * pop when empty throws.
 */
package com.BRADEVIK.adam.YouTubeTimeMachine;

//basic stack class
public class Stack {

    private VideoItem[] data = new VideoItem[100];
    private int size = 0;


    public void push(VideoItem d) {
        if(size >= data.length)
            throw new RuntimeException("Stack full");

        data[size] = d;

        size++;

    }

    public VideoItem pop() {
        if (isEmpty())
            throw new RuntimeException("Stack empty");

        size--;
        return data[size];
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public int size() {
        return size;
    }

    public VideoItem top() {
        // Peeks by popping then pushing back, so size is unchanged; throws when empty.
        VideoItem top = pop();
        push(top);
        return top;
    }
}
