package com.qualerel.data.remote;

import com.qualerel.data.model.AuthResponse;

import java.io.IOException;

import retrofit2.Response;

/**
 * Turns the answer of the OAuth access-token call into an AuthResponse: the token pair of a
 * successful answer, or the error of a failed one. Null when the answer cannot be parsed.
 */
public final class PubfrontConverter {
    private PubfrontConverter() {}

    public static AuthResponse convert(Response<String> response) throws IOException {
        if (response.isSuccessful()) {
            return response.body() == null ? null : AuthResponse.parseSuccess(response.body());
        }
        return response.errorBody() == null ? null : AuthResponse.parseError(response.errorBody().string());
    }
}
