package com.brivenex.libfilesel.api

/**
 * Reports the start of an operation, its end, or its failure with a message.
 */
interface FinishCallback {
    fun onStart()
    fun onFinish()
    fun onError(errorMessage: String?)
}
