// Stand-in for the MRAID error type (Z2).
package Z2

class b_2
