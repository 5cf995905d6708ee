/*
 * Stand-in for Kalle's Converter (stubs/, see README): turns an answer into the callback's type,
 * or its failure message.
 */
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.Type;

public interface Converter {
    <S> SimpleResponse<S, String> convert(Type succeed, Response response) throws Exception;
}
