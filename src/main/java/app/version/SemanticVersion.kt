/*
 * Version triple whose components must each be 0–255; they are packed into one Int that drives
 * ordering, equality and hashing.
 */
package app.version

class SemanticVersion(
    val major: Int,
    val minor: Int,
    val patch: Int
): Comparable<SemanticVersion> {
    /**
     * Each component gets 8 bits: 1.3.30 packs to 65536 + 768 + 30 = 66334.
     */
    val packed = (major shl 16) +
            (minor shl 8) +
            patch

    override operator fun compareTo(other: SemanticVersion): Int {
        // Packed values lie in 0..16777215, so this subtraction cannot overflow.
        return packed - other.packed
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true

        return (other as? SemanticVersion)
            ?.let { it.packed == packed }
            ?: false
    }

    override fun hashCode() = packed

    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    companion object {
        @JvmStatic
        val CURRENT = SemanticVersion(1, 3, 30)
    }

    init {
        // Runs after packed is set, but a bad component still throws before construction
        // completes.
        if(
            major !in 0..255 ||
            minor !in 0..255 ||
            patch !in 0..255
        ) {
            throw(IllegalArgumentException(
                "Version components are out of range: $major.$minor.$patch"
            ))
        }
    }
}
