package com.bw30.advert.json;

/**
 * Declares no methods; JsonValues only stores a reference to it.
 */
public interface ErrorHandler {
}
