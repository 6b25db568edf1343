package com.torteren.show.dialogs;

/**
 * The type of VideoFragment's waterDialog field. The field is never assigned or used, so the
 * class needs no members.
 */
public class WatermarkDownloadDialog {
}
