/*
 * Runs a Runnable only when its important runtime permissions are granted. Otherwise, on an
 * Activity, it shows a PrivacyDialog, and when that is dismissed it asks the system for every
 * listed permission and keeps the pending item, with its code, in requests. Before API 23
 * permissions are granted at install time, so the action runs at once.
 */
package app.media.audio

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import app.ui.dialog.PrivacyDialog
import java.util.ArrayList

class PermissionHelper(
    val context: Context) {

    /**
     * importance defaults to true, so a permission given only by name counts when checking for
     * missing ones.
     */
    data class PermissionImportance(val name: String, val importance: Boolean = true)

    data class PermissionsItem(val function: Runnable, val code: Int, val permissions: Array<out PermissionImportance>)

    val requests: ArrayList<PermissionsItem> = ArrayList<PermissionsItem>()

    /**
     * Counts the granted important permissions and compares them with the important total; for
     * example, two important with one granted gives 1 < 2, true. With no important ones the result
     * is false.
     */
    fun hasMissing(vararg permissions: PermissionImportance): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false

        val importantList: List<PermissionImportance> = permissions.toList().filter { it.importance }
        val count: Int = importantList.count {
            context.checkSelfPermission(it.name) == PackageManager.PERMISSION_GRANTED
        }

        return count < importantList.size
    }

    fun runWithPermissions(function: Runnable, code: Int, vararg permissions: PermissionImportance) {
        val request: PermissionsItem = PermissionsItem(function, code, permissions)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasMissing(*request.permissions)) {
                if (context is Activity) {
                    try {
                        PrivacyDialog(context).apply {
                            setOnDismissListener {
                                // Ask for the missing permissions once the dialog is closed
                                requests.add(request)
                                (this@PermissionHelper.context as Activity).requestPermissions(request.permissions.map { it.name }.toTypedArray(), request.code)
                            }
                            show()
                        }
                    } catch (exc: Exception) {
                        // A failure while building or showing the dialog is only logged, and the
                        // function is not run.
                        Log.d("test", "myexc: " + exc.message)
                    }
                } else {
                    Log.e("Slide_PermissionsTool", "runWithPermissions: context is not Activity")
                }

            } else {
                Log.e("Slide_PermissionsTool", "runWithPermissions: Go")

                // All important permissions are already granted, so the action runs straight away
                // on the calling thread.
                request.function.run()
            }
        } else {
            request.function.run()
        }
    }
}
