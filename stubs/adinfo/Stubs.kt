// Stand-in for the ad SDK's ad info model (adinfo).
package adinfo

class AdInfo
