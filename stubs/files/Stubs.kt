// Stand-in for the SDK's file helpers.
package files

import java.io.File

object FileUtils {
    @JvmStatic fun delete(f: File): Boolean = f.deleteRecursively()
}
