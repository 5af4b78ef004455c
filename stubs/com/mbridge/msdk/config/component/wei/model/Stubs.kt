// Stand-in for the com.mbridge ad SDK's wei component model.
package com.mbridge.msdk.config.component.wei.model

class a_2
