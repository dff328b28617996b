// Stand-in for the mini-program runtime (a host SDK, not served): it opens mini programs and
// calls the app back with the appId of a tapped menu button.
package unisdk

object UniMPRuntime {
    var onMenuButtonClick: ((String) -> Unit)? = null

    fun openUniMP(appId: String) = UniMP()
}

class UniMP {
    private var running = true

    /** True only when it was running. */
    fun closeUniMP() = running.also { running = false }
}
