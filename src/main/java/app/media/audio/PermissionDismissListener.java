/*
 * When a permissions dialog is dismissed, records the pending request with its PermissionHelper
 * and asks the system for every permission in that request. It passes the request's code so the
 * result can be matched back to the request.
 */
package app.media.audio;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;

public final class PermissionDismissListener implements DialogInterface.OnDismissListener
{
    public final PermissionHelper.PermissionsItem item;
    public final PermissionHelper requester;

    public PermissionDismissListener(final PermissionHelper requester, final PermissionHelper.PermissionsItem item)
    {
        this.requester = requester;
        this.item = item;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface)
    {
        // Remember this request, then ask for all of its permissions
        requester.getRequests().add(item);
        // The helper's context is cast to Activity afterwards, so it must be an Activity.
        final ArrayList<String> list = new ArrayList<String>();
        for (final PermissionHelper.PermissionImportance permission : item.getPermissions()) {
            list.add(permission.getName());
        }
        ((Activity)requester.getContext()).requestPermissions(list.toArray(new String[0]), item.getCode());
    }
}
