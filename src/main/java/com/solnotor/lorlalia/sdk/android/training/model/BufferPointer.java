package com.solnotor.lorlalia.sdk.android.training.model;

/**
 * Contiene un riferimento al file nel buffer e il rispettivo output pointer
 */

public class BufferPointer {

    /**
     * Estensione del file
     */
    @com.google.gson.annotations.SerializedName("extension")
    protected String extension;

    /**
     * input descriptor
     */
    @com.google.gson.annotations.SerializedName("input")
    protected String input;

    /**
     * output descriptor
     */
    @com.google.gson.annotations.SerializedName("output")
    protected String output;

    /**
     * output pointer
     */
    @com.google.gson.annotations.SerializedName("pointer")
    protected String pointer;

}
