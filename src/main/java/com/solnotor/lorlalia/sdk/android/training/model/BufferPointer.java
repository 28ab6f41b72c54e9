package com.solnotor.lorlalia.sdk.android.training.model;

/**
 * Contiene un riferimento al file nel buffer e il rispettivo output pointer
 */

public class BufferPointer {

    /**
     * Estensione del file
     */
    @json.JsonKey("extension")
    protected String extension;

    /**
     * input descriptor
     */
    @json.JsonKey("input")
    protected String input;

    /**
     * output descriptor
     */
    @json.JsonKey("output")
    protected String output;

    /**
     * output pointer
     */
    @json.JsonKey("pointer")
    protected String pointer;

}
