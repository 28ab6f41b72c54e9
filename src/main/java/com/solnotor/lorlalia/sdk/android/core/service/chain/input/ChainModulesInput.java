/*
 * Wraps a list of module types for a chain modules request, which Gson writes as the modules JSON
 * array. A null list leaves the key out.
 */
package com.solnotor.lorlalia.sdk.android.core.service.chain.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.core.model.ModuleTypes;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取连锁品牌接口入参
 */
public class ChainModulesInput {
    @SerializedName("modules")
    protected List<ModuleTypes> modules;

    public String toJson(){
        return new Gson().toJson(this);
    }

}
