/*
 * Gathers static helpers for view compatibility, map tile queries, binary resource tables,
 * coroutine flows, serializer lookup and preference storage, plus a small abstract base whose
 * subclasses must handle string messages. The tile helpers work in a fixed order: fillTileBounds
 * or fillMapTileBounds writes base-tile bounds into a QueryParameters, and clampBoundaries then
 * turns those bounds into block indexes. buildHarmonizedColorTable assembles a byte table using
 * the little-endian writers intToBytes, charToBytes and shortToLittleEndian. The companion holds
 * mutable state shared by every caller: flags that switch off an API path after a
 * NoSuchMethodError, cached preference objects, and the type id byte left by the last table build.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Matrix
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.view.GravityCompat

import com.daltelin.core.StringUtils
import com.daltelin.favorite.route.RouteGroup
import com.google.android.gms.internal.play_billing.zzc

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.lang.reflect.Method
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.reflect.KType

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.ensureActive
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.findCachedSerializer
import kotlinx.serialization.findParametrizedCachedSerializer
import kotlinx.serialization.internal.isInterface
import kotlinx.serialization.internal.kclass
import kotlinx.serialization.internal.typeOrThrow
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.parametrizedSerializerOrNull
import kotlinx.serialization.serializerOrNull
import kotlinx.serialization.serializersForParameters

import org.json.JSONArray
import org.oscim.core.Tile
import org.oscim.layers.tile.MapTile
import org.oscim.tiling.source.mapfile.header.SubFileParameter

abstract class CompatUtils {

    /**
     * Returns true for every container by default, so a subclass overrides this only to reject
     * some.
     */
    open fun accepts(container: SvgTextContainer): Boolean {
        return true
    }

    abstract fun onMessage(str: String)

    companion object {
        // When false, setLayoutSuppressed stops calling the helper below API 29; it is cleared
        // after the first NoSuchMethodError.
        @JvmField
        var reflectionFallbackEnabled: Boolean = true
        // Pairs package id 1 with "android"; buildHarmonizedColorTable uses it as the group key
        // for framework colors, so all such colors land in one group.
        @JvmField
        val androidPackage: IntStringPair = IntStringPair(1, "android")
        // Orders the color entries of each package group before their TableBuilder is created.
        @JvmField
        val colorComparator: SortComparator = SortComparator(5)
        @JvmField
        var cachedMethod: Method? = null
        @JvmField
        val defaultFormatD: MultiStrategy = MultiStrategy(21)
        @JvmField
        val defaultFormatE: MultiStrategy = MultiStrategy(23)
        @JvmField
        var flagD: Boolean = false
        @JvmField
        var flagE: Boolean = false
        @JvmField
        var initialDelayMillis: Long = 3000
        @JvmField
        var maxDelayMillis: Long = 30000
        @JvmField
        var maxRetries: Int = 3
        // Volatile, so a write on one thread is seen by reads on other threads without extra
        // locking.
        @Volatile
        @JvmField
        var running: Boolean = true
        // Written by buildHarmonizedColorTable from the last processed entry and then written into
        // each type chunk; it keeps the value of the most recent build.
        @JvmField
        var resourceTypeId: Byte = 0.toByte()

        @JvmField
        val transitionAttrs: IntArray = intArrayOf(android.R.attr.targetClass, android.R.attr.targetId, android.R.attr.excludeId, android.R.attr.excludeClass, android.R.attr.targetName, android.R.attr.excludeName)
        @JvmField
        val sceneTransitionAttrs: IntArray = intArrayOf(android.R.attr.fromScene, android.R.attr.toScene, android.R.attr.transition)
        @JvmField
        val interpolatorAttrs: IntArray = intArrayOf(android.R.attr.interpolator, android.R.attr.duration, android.R.attr.startDelay, android.R.attr.matchOrder)
        @JvmField
        val resizeClipAttrs: IntArray = intArrayOf(android.R.attr.resizeClip)
        @JvmField
        val transitionVisibilityAttrs: IntArray = intArrayOf(android.R.attr.transitionVisibilityMode)
        @JvmField
        val fadingModeAttrs: IntArray = intArrayOf(android.R.attr.fadingMode)
        @JvmField
        val reparentAttrs: IntArray = intArrayOf(android.R.attr.reparent, android.R.attr.reparentWithOverlay)
        @JvmField
        val slideEdgeAttrs: IntArray = intArrayOf(android.R.attr.slideEdge)
        @JvmField
        val transitionOrderingAttrs: IntArray = intArrayOf(android.R.attr.transitionOrdering)
        @JvmField
        val angleAttrs: IntArray = intArrayOf(android.R.attr.minimumHorizontalAngle, android.R.attr.minimumVerticalAngle, android.R.attr.maximumAngle)
        @JvmField
        val patternAttrs: IntArray = intArrayOf(android.R.attr.patternPathData)
        // Cleared the first time the helper throws NoSuchMethodError below API 29, so later calls
        // skip the matrix path.
        @JvmField
        var matrixApiAvailable: Boolean = true
        @JvmField
        var targetClass: Class<*>? = null
        @JvmField
        var fallbackMethod: Method? = null
        @JvmField
        var defaultPrefs: SharedPreferences? = null
        @JvmField
        var defaultPrefsEditor: SharedPreferences.Editor? = null
        @JvmField
        var secondaryPrefs: SharedPreferences? = null
        @JvmField
        var secondaryPrefsEditor: SharedPreferences.Editor? = null
        // Created lazily by saveSearchHistory and then reused for every later call.
        @JvmField
        var searchPrefs: SharedPreferences? = null
        // Editor cached by saveSearchHistory; once set it is reused even if a different Context is
        // passed later.
        @JvmField
        var prefsEditor: SharedPreferences.Editor? = null
        // Default preferences and their editor, opened by the first caller and kept.
        @JvmField
        var preferences: SharedPreferences? = null
        @JvmField
        var editor: SharedPreferences.Editor? = null

        // Works on the signed byte: UTF-8 continuation bytes 0x80..0xBF are -128..-65 as Byte, so
        // any value above -65 is a lead byte or ASCII. Example: 0xC3 is -61, which gives true.
        fun isNotUtf8ContinuationByte(b: Byte): Boolean {
            return b > -65
        }

        // Reading valueHolder.value may throw. Any Exception is logged under the "RuntimeFlags"
        // tag and the fallback is returned instead.
        fun getRuntimeFlagsOrDefault(valueHolder: ValueHolder3, fallback: Number): Any? {
            try {
                return valueHolder.value
            } catch (e: Exception) {
                zzc.zzn("RuntimeFlags", "Fail to get the runtime flags: $e")
                return fallback
            }
        }

        // Writes the int as four bytes, least significant first. Example: 0x01020304 gives 04 03
        // 02 01, and -1 gives FF FF FF FF.
        fun intToBytes(value: Int): ByteArray {
            return byteArrayOf((value and 0xFF).toByte(), ((value shr 8) and 0xFF).toByte(), ((value shr 16) and 0xFF).toByte(), ((value shr 24) and 0xFF).toByte())
        }

        // From API 29 the helper is always called. Below that, a null matrix resets the drawable
        // bounds to the padded content area, and a non-null matrix goes through the helper only
        // while matrixApiAvailable holds.
        @JvmStatic
        fun setImageMatrixCompat(view: ImageView, matrix: Matrix?) {
            if (Build.VERSION.SDK_INT >= 29) {
                ImageViewTransformHelper.animateImageTransform(view, matrix)
                return
            }
            if (matrix == null) {
                val drawable = view.drawable
                if (drawable != null) {
                    // Sets the bounds to the view size minus its padding on each side. Example: a
                    // 100x80 view with 10 padding on every side gives bounds 0,0,80,60.
                    drawable.setBounds(0, 0, view.width - view.paddingLeft - view.paddingRight, view.height - view.paddingTop - view.paddingBottom)
                    view.invalidate()
                    return
                }
                return
            }
            if (matrixApiAvailable) {
                try {
                    ImageViewTransformHelper.animateImageTransform(view, matrix)
                } catch (e: NoSuchMethodError) {
                    matrixApiAvailable = false
                }
            }
        }

        // Searches only the first size elements, which must be sorted in ascending order. A hit
        // returns its index; a miss returns the bitwise inverse of the insertion point. Example:
        // for [2,5,9], size 3 and key 6, low ends at 2 and the method returns -3.
        fun binarySearch(sortedArray: IntArray, size: Int, key: Int): Int {
            var low = 0
            var high = size - 1
            while (low <= high) {
                // An unsigned shift keeps the midpoint non-negative even if low + high overflows
                // Int.
                val mid = (low + high) ushr 1
                val midVal = sortedArray[mid]
                if (midVal < key) low = mid + 1
                else if (midVal <= key) return mid
                else high = mid - 1
            }
            return low.inv()
        }

        // Maps the tile range tile..toTile onto base-zoom tiles. Example with base 12 and zoom 10
        // (diff 2): tileX 5..6 becomes base 20..27. With zoom 14 (diff 2), tileX 21 becomes base
        // 5, and sub-cell bits are set.
        fun fillTileBounds(queryParameters: QueryParameters, tile: Tile, toTile: Tile, parameter: SubFileParameter) {
            if (tile.zoomLevel < parameter.baseZoomLevel) {
                val zoomLevelDiff = parameter.baseZoomLevel - tile.zoomLevel
                queryParameters.fromBaseTileX = (tile.tileX shl zoomLevelDiff).toLong()
                queryParameters.fromBaseTileY = (tile.tileY shl zoomLevelDiff).toLong()
                // Adds 2^diff - 1 so that the last tile's children at base zoom are included in
                // the range.
                queryParameters.toBaseTileX = ((toTile.tileX shl zoomLevelDiff) + (1 shl zoomLevelDiff) - 1).toLong()
                queryParameters.toBaseTileY = ((toTile.tileY shl zoomLevelDiff) + (1 shl zoomLevelDiff) - 1).toLong()
                queryParameters.useTileBitmask = false
                return
            }
            // The first branch has already ruled out lower zooms, so this branch handles only a
            // zoom equal to the base, where the coordinates pass through unchanged.
            if (tile.zoomLevel <= parameter.baseZoomLevel) {
                queryParameters.fromBaseTileX = tile.tileX.toLong()
                queryParameters.fromBaseTileY = tile.tileY.toLong()
                queryParameters.toBaseTileX = toTile.tileX.toLong()
                queryParameters.toBaseTileY = toTile.tileY.toLong()
                queryParameters.useTileBitmask = false
                return
            }
            val zoomLevelDiff: Int = tile.zoomLevel - parameter.baseZoomLevel
            queryParameters.fromBaseTileX = (tile.tileX ushr zoomLevelDiff).toLong()
            queryParameters.fromBaseTileY = (tile.tileY ushr zoomLevelDiff).toLong()
            queryParameters.toBaseTileX = (toTile.tileX ushr zoomLevelDiff).toLong()
            queryParameters.toBaseTileY = (toTile.tileY ushr zoomLevelDiff).toLong()
            queryParameters.useTileBitmask = true
            var tileBitmask: Int = 0
            // ORs the sub-cell bit of every tile in the inclusive range; each pair creates a new
            // Tile at the original zoom so getCellMask sees the fine coordinates.
            for (col in tile.tileX..toTile.tileX) {
                for (row in tile.tileY..toTile.tileY) {
                    tileBitmask = tileBitmask or getCellMask(Tile(col, row, tile.zoomLevel), zoomLevelDiff)
                }
            }
            queryParameters.queryTileBitmask = tileBitmask
        }

        // Handles a single tile with the same three zoom cases as fillTileBounds, so the from and
        // to bounds are always equal except when the zoom is below base.
        fun fillMapTileBounds(queryParameters: QueryParameters, mapTile: MapTile, parameter: SubFileParameter) {
            if (mapTile.zoomLevel < parameter.baseZoomLevel) {
                val zoomLevelDiff = parameter.baseZoomLevel - mapTile.zoomLevel
                queryParameters.fromBaseTileX = (mapTile.tileX shl zoomLevelDiff).toLong()
                queryParameters.fromBaseTileY = (mapTile.tileY shl zoomLevelDiff).toLong()
                queryParameters.toBaseTileX = queryParameters.fromBaseTileX + (1 shl zoomLevelDiff).toLong() - 1L
                queryParameters.toBaseTileY = queryParameters.fromBaseTileY + (1 shl zoomLevelDiff).toLong() - 1L
                queryParameters.useTileBitmask = false
                return
            }
            if (mapTile.zoomLevel <= parameter.baseZoomLevel) {
                queryParameters.fromBaseTileX = mapTile.tileX.toLong()
                queryParameters.fromBaseTileY = mapTile.tileY.toLong()
                queryParameters.toBaseTileX = queryParameters.fromBaseTileX
                queryParameters.toBaseTileY = queryParameters.fromBaseTileY
                queryParameters.useTileBitmask = false
                return
            }
            val bitShift: Int = mapTile.zoomLevel - parameter.baseZoomLevel
            queryParameters.fromBaseTileX = (mapTile.tileX ushr bitShift).toLong()
            queryParameters.fromBaseTileY = (mapTile.tileY ushr bitShift).toLong()
            queryParameters.toBaseTileX = queryParameters.fromBaseTileX
            queryParameters.toBaseTileY = queryParameters.fromBaseTileY
            queryParameters.useTileBitmask = true
            // Only one tile is involved, so the mask is that tile's own cell mask, with no OR
            // loop.
            queryParameters.queryTileBitmask = getCellMask(mapTile, bitShift)
        }

        // Call this after one of the fill methods. It turns base-tile bounds into block indexes
        // relative to the sub-file's top-left and clamps them to 0..blocks-1. Example: from 20
        // with left 22 gives 0; to 27 with left 22 and width 4 gives min(5, 3) = 3.
        fun clampBoundaries(queryParameters: QueryParameters, parameter: SubFileParameter) {
            queryParameters.fromBlockX = maxOf((queryParameters.fromBaseTileX - parameter.boundaryTileLeft), 0L)
            queryParameters.fromBlockY = maxOf((queryParameters.fromBaseTileY - parameter.boundaryTileTop), 0L)
            queryParameters.toBlockX = minOf((queryParameters.toBaseTileX - parameter.boundaryTileLeft), parameter.blocksWidth - 1L)
            queryParameters.toBlockY = minOf((queryParameters.toBaseTileY - parameter.boundaryTileTop), parameter.blocksHeight - 1L)
        }

        // Bitmask of the 4x4 sub-cells of the base tile that the given tile covers.
        fun getCellMask(tile: Tile, zoomLevelDiff: Int): Int {
            // With a zoom difference of 1 the tile covers a 2x2 block of cells. For example, 52224
            // is the sum of the four single bits 32768, 16384, 2048 and 1024 returned for the
            // first quadrant below.
            if (zoomLevelDiff == 1) {
                if (tile.tileX % 2 == 0 && tile.tileY % 2 == 0) return 52224
                if ((tile.tileX and 1) == 1 && tile.tileY % 2 == 0) return 13056
                if (tile.tileX % 2 == 0 && (tile.tileY and 1) == 1) return 204
                return 51
            }
            // Callers pass a zoom difference of at least 1; for 2 or more the shift moves
            // coordinates to base+2 zoom, where x and y pick a single cell of the 4x4 grid.
            val x = (tile.tileX ushr (zoomLevelDiff - 2)).toLong()
            val y = (tile.tileY ushr (zoomLevelDiff - 2)).toLong()
            val xOuter: Long = x ushr 1
            val yOuter: Long = y ushr 1
            // Bit 1 of x and y chooses one of four quadrants, and bit 0 then chooses the cell
            // inside it. Example: diff 3 and tileX 13 give x = 6, xQuadrant 1 and x%2 0.
            val xQuadrant: Long = xOuter % 2
            val yQuadrant: Long = yOuter % 2
            if (xQuadrant == 0L && yQuadrant == 0L) {
                if (x % 2 == 0L && y % 2 == 0L) return 32768
                if (x % 2 == 1L && y % 2 == 0L) return 16384
                if (x % 2 == 0L && y % 2 == 1L) return 2048
                return 1024
            }
            if (xQuadrant == 1L && yQuadrant == 0L) {
                if (x % 2 == 0L && y % 2 == 0L) return 8192
                if (x % 2 == 1L && y % 2 == 0L) return 4096
                if (x % 2 == 0L && y % 2 == 1L) return 512
                return 256
            }
            if (xQuadrant == 0L && yQuadrant == 1L) {
                if (x % 2 == 0L && y % 2 == 0L) return 128
                if (x % 2 == 1L && y % 2 == 0L) return 64
                if (x % 2 == 0L && y % 2 == 1L) return 8
                return 4
            }
            if (x % 2 == 0L && y % 2 == 0L) return 32
            if (x % 2 == 1L && y % 2 == 0L) return 16
            if (x % 2 == 0L && y % 2 == 1L) return 2
            return 1
        }

        // Writes the UTF-16 code unit as two bytes, low byte first. Example: 'A' (0x41) gives 41
        // 00.
        fun charToBytes(ch: Char): ByteArray {
            return byteArrayOf((ch.code and 0xFF).toByte(), ((ch.code shr 8) and 0xFF).toByte())
        }

        // Handler() binds to the calling thread's Looper and throws on a thread without one, so
        // such threads get a Handler on the main looper.
        fun createMainHandler(): Handler {
            return if (Looper.myLooper() == null) Handler(Looper.getMainLooper()) else Handler()
        }

        // Builds a binary resource table that overrides the given color resources.
        @Throws(IOException::class)
        fun buildHarmonizedColorTable(context: Context, ids: Map<Int, Int>): ByteArray? {
            // Returns null without writing any bytes when the map is empty, a package id is
            // unknown, or the derived type id is zero; a resource that is not a color throws
            // IllegalArgumentException.
            if (ids.entries.isEmpty()) {
                AppConstants.reportError("No color resources provided for harmonization.")
                return null
            }
            val mainPackageId = IntStringPair(127, context.packageName)
            val groups = HashMap<IntStringPair, ArrayList<PackedRef>>()
            var lastEntry: PackedRef? = null
            // Each map key is a resource id and each value is the color to store; entries are
            // grouped by the package byte of the id.
            for ((key, colorValue) in ids.entries) {
                val name = context.resources.getResourceEntryName(key)
                val value = PackedRef(key, name, colorValue)
                lastEntry = value
                if (context.resources.getResourceTypeName(key) != "color") {
                    throw IllegalArgumentException("Non color resource found: name=" + name + ", typeId=" + Integer.toHexString(value.bytePart.toInt() and 0xFF))
                }
                var ref: IntStringPair
                // Only package byte 1 (framework) and 127 (the app, keyed by its package name) are
                // grouped; any other byte stops the whole build.
                when (value.highBytePart) {
                    1.toByte() -> {
                        ref = androidPackage
                    }
                    127.toByte() -> {
                        ref = mainPackageId
                    }
                    else -> {
                        AppConstants.reportError("Not supported with unknown package id: " + value.highBytePart)
                        return null
                    }
                }
                // Each package key gets one list, so all colors of one package end up in a single
                // TableBuilder.
                if (!groups.containsKey(ref)) groups[ref] = ArrayList()
                groups[ref]!!.add(value)
            }
            // The map was checked to be non-empty, so lastEntry is set here; its type byte stands
            // for the whole build.
            resourceTypeId = lastEntry!!.bytePart
            if (resourceTypeId == 0.toByte()) {
                AppConstants.reportError("No color resources found for harmonization.")
                return null
            }
            val byteArrayOutputStream = ByteArrayOutputStream()
            val tablesBuilderL = ArrayList<TableBuilder>()
            val groupCount = groups.size
            val stringTable = StringTable(false)
            for (packageEntry in groups.entries) {
                val refs = packageEntry.value
                // Sorts the entries of each package in place before building, so the order of the
                // output entries comes from the comparator and not from map order.
                Collections.sort(refs, colorComparator)
                tablesBuilderL.add(TableBuilder(packageEntry.key, refs))
            }

            var entryCount = 0
            for (tb in tablesBuilderL) {
                entryCount += tb.computeSize()
            }
            // The total size counts the string table, the 12-byte header and the size of every
            // package builder, and it must be known before anything is written because it goes
            // into the header.
            val tableOffset = stringTable.size + 12 + entryCount
            byteArrayOutputStream.write(shortToLittleEndian(2.toShort()))
            byteArrayOutputStream.write(shortToLittleEndian(12.toShort()))
            byteArrayOutputStream.write(intToBytes(tableOffset))
            byteArrayOutputStream.write(intToBytes(groupCount))
            // The header fields must come before the string table; any change in the chunk sizes
            // must also change tableOffset.
            stringTable.writeTo(byteArrayOutputStream)

            for (tb in tablesBuilderL) {
                val packageName = tb.typeNames
                tb.buffer.writeTo(byteArrayOutputStream)
                val pkg = tb.resourcePackage
                byteArrayOutputStream.write(intToBytes(pkg.key))
                val chars = pkg.label.toCharArray()
                // The package label is written as exactly 128 UTF-16 units: longer labels are cut
                // off and shorter ones are padded with zero chars.
                for (i in 0 until 128) {
                    if (i < chars.size) {
                        byteArrayOutputStream.write(charToBytes(chars[i]))
                    } else {
                        byteArrayOutputStream.write(charToBytes('\u0000'))
                    }
                }
                byteArrayOutputStream.write(intToBytes(288))
                byteArrayOutputStream.write(intToBytes(0))
                byteArrayOutputStream.write(intToBytes(packageName.size + 288))
                byteArrayOutputStream.write(intToBytes(0))
                byteArrayOutputStream.write(intToBytes(0))
                packageName.writeTo(byteArrayOutputStream)
                tb.names.writeTo(byteArrayOutputStream)
                val chunk = tb.tree
                (chunk.header as ByteBufferHolder).writeTo(byteArrayOutputStream)
                // Writes the type id byte followed by three zero bytes, in the same place in both
                // the spec chunk and the type chunk.
                byteArrayOutputStream.write(byteArrayOf(resourceTypeId, 0, 0, 0))
                byteArrayOutputStream.write(intToBytes(chunk.entryCount))
                for (entryInt in (chunk.entryFlags as IntArray)) {
                    byteArrayOutputStream.write(intToBytes(entryInt))
                }
                val tileIndex = chunk.typeData as TileIndexBuilder
                val entryHeader = tileIndex.headerBlock
                val offsets = tileIndex.offsets
                entryHeader.writeTo(byteArrayOutputStream)
                byteArrayOutputStream.write(byteArrayOf(resourceTypeId, 0, 0, 0))
                byteArrayOutputStream.write(intToBytes(tileIndex.count))
                // The count of offsets times four, plus a fixed amount, gives the start of the
                // entry data that follows the offset table.
                byteArrayOutputStream.write(intToBytes((offsets.size * 4) + 84))
                byteArrayOutputStream.write(tileIndex.header)
                for (offset in offsets) {
                    byteArrayOutputStream.write(intToBytes(offset))
                }
                // Each entry writes two shorts, an int from tileX, a value-size short, two fixed
                // bytes and an int from tileY, so each entry takes a fixed number of bytes.
                for (tile in tileIndex.entries) {
                    byteArrayOutputStream.write(shortToLittleEndian(8.toShort()))
                    byteArrayOutputStream.write(shortToLittleEndian(2.toShort()))
                    byteArrayOutputStream.write(intToBytes(tile.tileX))
                    byteArrayOutputStream.write(shortToLittleEndian(8.toShort()))
                    byteArrayOutputStream.write(byteArrayOf(0, 28))
                    byteArrayOutputStream.write(intToBytes(tile.tileY))
                }
            }
            return byteArrayOutputStream.toByteArray()
        }

        // Deletes depth-first: children before their directory. It keeps going through all
        // children after a failure, and removes the directory only if every child succeeded. A
        // directory whose listing returns null gives false.
        fun deleteRecursively(directory: File): Boolean {
            if (directory.isDirectory) {
                val files = directory.listFiles() ?: return false
                var allSuccess = true
                for (child in files) {
                    if (!deleteRecursively(child) || !allSuccess) {
                        allSuccess = false
                    }
                }
                return allSuccess && directory.delete()
            }
            directory.delete()
            return true
        }

        // Maps codes to a kind: 103 gives 0, 110 and 111 give 1, 120 and 121 give 2, and any other
        // code gives -1; keyCodeToMode splits the same codes another way.
        fun keyCodeToKind(keyCode: Int): Int {
            return when (keyCode) {
                110, 111 -> 1
                103 -> 0
                120, 121 -> 2
                else -> -1
            }
        }

        // Checks that the collector is still active before reading anything, then forwards each
        // item until the channel closes. Any failure is saved as the cause and rethrown.
        suspend fun <T> emitAllFromChannel(emit: FlowCollector<T>, receiveChannel: ReceiveChannel<T>, cancelConsumed: Boolean) {
            emit.ensureActive()
            var cause: Throwable? = null
            try {
                for (item in receiveChannel) {
                    emit.emit(item)
                }
            } catch (e: Throwable) {
                cause = e
                throw e
            } finally {
                // Only when asked does it cancel the channel, passing the saved cause, which is
                // null after a normal close; with false the channel stays open for other
                // consumers.
                if (cancelConsumed) {
                    receiveChannel.cancelConsumed(cause)
                }
            }
        }

        // Values from 128 up take two bytes: the first holds the high 7 bits with its top bit set
        // as a marker. Example: 300 (0x012C) gives 0x81 0x2C, while 100 gives the single byte
        // 0x64.
        fun encodeVariableShort(value: Short): ByteArray {
            if (value > 127) {
                val high = ((value.toInt() shr 8) and 0x7F) or 0x80
                val low = value.toInt() and 0xFF
                return byteArrayOf(high.toByte(), low.toByte())
            }
            return byteArrayOf((value.toInt() and 0xFF).toByte())
        }

        // Looks up the platform method by reflection. A missing class or method, a failed call, a
        // null result or a non-Set result all fall into an empty set.
        fun loadEmojiConsistencySet(): Set<*> {
            try {
                val result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet").invoke(null)
                    ?: return Collections.emptySet<Any>()
                val set = result as Set<*>
                // Only sets made entirely of code point arrays are accepted
                for (item in set) {
                    if (item !is IntArray) {
                        return Collections.emptySet<Any>()
                    }
                }
                return set
            } catch (e: Throwable) {
                return Collections.emptySet<Any>()
            }
        }

        // Compares names with case ignored, using Locale.ROOT so the result does not depend on the
        // device locale, and skips the group being renamed. Iterating a CopyOnWriteArrayList reads
        // a snapshot, so changes made at the same time do not throw.
        @JvmStatic
        fun hasDuplicateName(groups: CopyOnWriteArrayList<RouteGroup>, current: RouteGroup?, newName: String?): Boolean {
            for (group in groups) {
                if (group == current) continue
                if (StringUtils.emptyIfNull(newName).lowercase(Locale.ROOT) == group.name.lowercase(Locale.ROOT)) {
                    return true
                }
            }
            return false
        }

        // Uses the FrameLayout gravity when one is set (not -1), and the built-in default
        // otherwise. It resolves START/END against the layout direction, so START under RTL counts
        // as right-aligned.
        fun isAlignedRight(view: View): Boolean {
            var gravity = 8388613
            val lp = view.layoutParams
            if (lp is FrameLayout.LayoutParams && lp.gravity != -1) {
                gravity = lp.gravity
            }
            return (GravityCompat.getAbsoluteGravity(gravity, view.layoutDirection) and android.view.Gravity.HORIZONTAL_GRAVITY_MASK) == android.view.Gravity.RIGHT
        }

        // Gives mode 0 for 103, 110 and 120, mode 1 for 111 and 121, and 2 for all other codes.
        fun keyCodeToMode(keyCode: Int): Int {
            return when (keyCode) {
                103, 110, 120 -> 0
                111, 121 -> 1
                else -> 2
            }
        }

        // Stores a supported value under its matching typed put. Null is stored as a null String,
        // and types such as Float, Short or non-String object arrays are only reported through
        // AppConstants.reportError.
        fun putAnyToPersistableBundle(persistableBundle: PersistableBundle, key: String, value: Any?) {
            when (value) {
                null -> persistableBundle.putString(key, null)
                is Boolean -> persistableBundle.putBoolean(key, value)
                is Double -> persistableBundle.putDouble(key, value)
                is Int -> persistableBundle.putInt(key, value)
                is Long -> persistableBundle.putLong(key, value)
                is String -> persistableBundle.putString(key, value)
                is PersistableBundle -> persistableBundle.putPersistableBundle(key, value)
                is BooleanArray -> persistableBundle.putBooleanArray(key, value)
                is DoubleArray -> persistableBundle.putDoubleArray(key, value)
                is IntArray -> persistableBundle.putIntArray(key, value)
                is LongArray -> persistableBundle.putLongArray(key, value)
                is Array<*> -> {
                    // Checks the array's runtime component type rather than its elements, so an
                    // Array<Any> that holds only strings is still rejected.
                    val valueType = value.javaClass.componentType!!
                    if (String::class.java.isAssignableFrom(valueType)) {
                        @Suppress("UNCHECKED_CAST")
                        persistableBundle.putStringArray(key, value as Array<String>?)
                    } else {
                        AppConstants.reportError("Unsupported value array type " + valueType.canonicalName + " for key \"" + key + "\"")
                    }
                }
                else -> AppConstants.reportError("Unsupported value type " + value.javaClass.canonicalName + " for key \"" + key + "\"")
            }
        }

        // Stores the keywords as one JSON array string under "searchHistory". apply() writes in
        // the background, and any exception is swallowed, so a failure leaves the stored history
        // unchanged.
        fun saveSearchHistory(context: Context, userKeyWords: ArrayList<String>) {
            try {
                val jsonArray = JSONArray()
                for (keyword in userKeyWords) {
                    jsonArray.put(keyword)
                }
                if (prefsEditor == null) {
                    if (searchPrefs == null) {
                        searchPrefs = PreferenceManager.getDefaultSharedPreferences(context)
                    }
                    prefsEditor = searchPrefs!!.edit()
                }
                prefsEditor!!.putString("searchHistory", jsonArray.toString()).apply()
            } catch (e: Exception) {
            }
        }

        @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
        @Suppress("UNCHECKED_CAST")
        fun serializerForType(module: SerializersModule, type: KType, isNotNullType: Boolean): KSerializer<Any?>? {
            val c = type.kclass()
            val argument = type.isMarkedNullable
            val arguments = type.arguments
            val declaredSerializationType = ArrayList<KType>(arguments.size)
            for (it in arguments) {
                declaredSerializationType.add(it.typeOrThrow())
            }

            var serializer: KSerializer<Any?>? = null
            if (declaredSerializationType.isEmpty()) {
                // For an interface that has a contextual registration the cache is skipped, so the
                // module's serializer is used instead of a cached one.
                if (!c.isInterface() || module.getContextual(c) == null) {
                    serializer = findCachedSerializer(c, argument)
                }
            } else if (!module.hasInterfaceContextualSerializers) {
                // The parameterized cache is used only when the module has no contextual
                // serializers for interfaces, because those could override the cached result.
                serializer = findParametrizedCachedSerializer(c, declaredSerializationType, argument).getOrNull()
            }

            if (serializer != null) {
                return serializer
            }
            var resultSerializer: KSerializer<out Any>?
            if (declaredSerializationType.isEmpty()) {
                resultSerializer = c.serializerOrNull()
                if (resultSerializer == null) {
                    resultSerializer = module.getContextual(c)
                    if (resultSerializer == null) {
                        resultSerializer = if (c.isInterface()) PolymorphicSerializer(c) else null
                    }
                }
            } else {
                // Serializers for the type arguments are resolved first; if any one cannot be
                // resolved, the whole lookup returns null.
                val typeArguments = module.serializersForParameters(declaredSerializationType, isNotNullType)
                    ?: return null
                val kSerializer = c.parametrizedSerializerOrNull(typeArguments) { declaredSerializationType[0].classifier }
                var serializer2: KSerializer<out Any>? = kSerializer
                if (kSerializer == null) {
                    serializer2 = module.getContextual(c, typeArguments)
                    if (serializer2 == null) {
                        serializer2 = if (c.isInterface()) PolymorphicSerializer(c) else null
                    }
                }
                resultSerializer = serializer2
            }
            if (resultSerializer != null) {
                // Cache hits already take nullability into account; this path wraps in nullable
                // only when the KType is marked nullable.
                return if (argument) {
                    (resultSerializer as KSerializer<Any>).nullable
                } else {
                    resultSerializer as KSerializer<Any?>
                }
            } else {
                return null
            }
        }

        // Writes the low byte first, then the high byte. Example: 12 gives 0C 00 and 0x1234 gives
        // 34 12.
        fun shortToLittleEndian(value: Short): ByteArray {
            return byteArrayOf(value.toByte(), ((value.toInt() shr 8) and 0xFF).toByte())
        }

        // From API 29 the helper is always called. Below that it is tried until the first
        // NoSuchMethodError, after which suppression requests do nothing.
        fun setLayoutSuppressed(viewGroup: ViewGroup, suppress: Boolean) {
            if (Build.VERSION.SDK_INT >= 29) {
                ViewGroupHelper.suppressChildLayout(viewGroup, suppress)
                return
            }
            if (reflectionFallbackEnabled) {
                try {
                    ViewGroupHelper.suppressChildLayout(viewGroup, suppress)
                } catch (e: NoSuchMethodError) {
                    reflectionFallbackEnabled = false
                }
            }
        }

        // MurmurHash3 mixing step for a single 32-bit block.
        fun murmurMix(value: Int): Int {
            // Multiplies with Long and then keeps the low 32 bits, which matches Int
            // multiplication with wraparound. Between the two multiplications it rotates the bits
            // left by 15.
            return ((value * -862048943L).toInt().rotateLeft(15) * 461845907L).toInt()
        }
    }
}
