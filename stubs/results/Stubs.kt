// Stand-in for the ad SDK's result callback (results).
package results

interface SuccessCallback<T> {
    fun onSuccess(result: T)
}
