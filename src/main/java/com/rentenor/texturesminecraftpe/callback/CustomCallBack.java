package com.rentenor.texturesminecraftpe.callback;

/**
 * Callback type that MainFragment and the pages hold a field of; nothing calls through it yet.
 */
public interface CustomCallBack {
}
