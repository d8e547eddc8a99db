package com.brivenex.libfilesel.api

/**
 * Reports the end of an operation as completed, failed with a message, or cancelled.
 */
interface FinishCallback {
    fun onComplete()
    fun onFail(errorMessage: String)
    fun onCancel()
}
