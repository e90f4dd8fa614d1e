@file:JvmName("Documents")

package app.util

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/** Whether the chosen folder's document can still be read. */
fun canRead(context: Context, uri: Uri) =
    runCatching { context.contentResolver.query(uri, null, null, null, null)!!.use { it.moveToFirst() } }
        .getOrDefault(false)

/** The chosen folder's display name. */
fun displayName(context: Context, uri: Uri): String =
    context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)!!
        .use { it.moveToFirst(); it.getString(0) }
