package com.bw30.advert.json;

/**
 * Declares no methods; JsonValues only stores a reference to it and checks that reference.
 */
public interface ErrorHandler {
}
