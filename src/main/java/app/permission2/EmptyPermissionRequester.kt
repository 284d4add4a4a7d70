/*
 * A permission requester that gives BasePermissionRequester a null context instead of an activity.
 */
package app.permission2

import com.cyrorio.lib.base.ui.base.BasePermissionRequester

class EmptyPermissionRequester protected constructor() : BasePermissionRequester(null)
