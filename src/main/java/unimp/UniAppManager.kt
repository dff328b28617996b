package unimp

import unisdk.UniMP
import unisdk.UniMPRuntime

/** The mini programs opened, by appId. */
object UniAppManager {
    private val apps = HashMap<String, UniAppInfo>()

    fun getApps() = apps

    /** The Flutter side's call. */
    fun openUniMP(appId: String) {
        apps[appId] = UniAppInfo(UniMPRuntime.openUniMP(appId))
    }
}

class UniAppInfo(private val uniMP: UniMP) {
    fun getUniMP() = uniMP
}
