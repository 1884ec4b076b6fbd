package com.belritro.mobilebargh.Utility.Util

/**
 * Enumerates four states: ERROR, SENT, RECEIVE and LOADING.
 */
enum class ServerStatus {
    ERROR,
    SENT,
    RECEIVE,
    LOADING
}
