package com.zebra.commoniolib;

/**
 * Marks a manager of this library's serial connections; callers use the implementing class.
 */
public interface cmniolistner {
}
