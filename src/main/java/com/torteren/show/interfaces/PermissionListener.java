/*
 * Permission result callback: granted with no data, or denied with the denied permission names.
 */
package com.torteren.show.interfaces;

import java.util.List;

public interface PermissionListener {
    void granted();

    void denied(List<String> deniedPermissions);

}
