// Stand-in for the ad SDK's ad content model (adcontent).
package adcontent

class AdContent
