// Stand-in for the MRAID click callback (mraidclicks).
package mraidclicks

interface ClickCallback
