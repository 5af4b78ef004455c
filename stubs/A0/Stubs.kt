// Stand-in for the activity provider type (A0).
package A0

class i_2
