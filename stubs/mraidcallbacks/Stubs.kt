// Stand-in for the MRAID ad callback (mraidcallbacks).
package mraidcallbacks

interface MraidAdCallback
