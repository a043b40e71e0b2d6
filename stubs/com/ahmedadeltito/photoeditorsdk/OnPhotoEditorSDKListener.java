// Stand-in for the photo-editor library's listener (no registry here serves the library):
// the callbacks PhotoEditorSDK makes to the editing screen.
package com.ahmedadeltito.photoeditorsdk;

/**
 * Told when views are added, removed, dragged, or when an added text is tapped for editing.
 */
public interface OnPhotoEditorSDKListener {

    /**
     * An added text was tapped; text and colorCode are its current content and color.
     */
    void onEditTextChangeListener(String text, int colorCode);

    /**
     * A view of viewType was added; numberOfAddedViews is the count now on the image.
     */
    void onAddViewListener(ViewType viewType, int numberOfAddedViews);

    /**
     * One or more views were removed; numberOfAddedViews is the count left.
     */
    void onRemoveViewListener(int numberOfAddedViews);

    void onStartViewChangeListener(ViewType viewType);

    void onStopViewChangeListener(ViewType viewType);
}
