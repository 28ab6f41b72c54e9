/*
 * Context helpers that read installed dynamic module names from Play's SplitInstallManager and
 * test membership by exact name.
 */
package app.norlarix

import android.content.Context
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory

fun Context.getInstalledModules(): Set<String> {
    return SplitInstallManagerFactory.create(this).installedModules
}

fun Context.isModuleInstalled(dynamicModuleName: String): Boolean {
    return getInstalledModules().contains(dynamicModuleName)
}
