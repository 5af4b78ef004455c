// Stand-in for the MRAID package (c3): an orientation value and a presenter that counts its calls.
package c3

class t_2

class k_2 {
    @JvmField var calls = 0

    companion object {
        @JvmStatic
        fun a(presenter: k_2) {
            presenter.calls++
        }
    }
}
