package com.bumptech.glide.load.data;

/** Makes rewinders for one data class. */
public interface f_2 {

    /** Wraps the data in a rewinder. */
    g_2 a(Object data);

    /** The data class this factory handles. */
    Class b();
}
