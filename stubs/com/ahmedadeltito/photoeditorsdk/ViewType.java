// Stand-in for the photo-editor library's ViewType (no registry here serves the library):
// the kinds of view the editor reports to its listener.
package com.ahmedadeltito.photoeditorsdk;

/**
 * Kind of view an editor event is about.
 */
public enum ViewType {
    BRUSH_DRAWING,
    EMOJI,
    IMAGE,
    TEXT
}
