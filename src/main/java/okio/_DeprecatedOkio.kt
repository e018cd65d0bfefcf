/*
 * Each function delegates in one line to the matching okio function or extension on File, Path,
 * stream or Socket, adding no logic of its own; the @Throws annotations let Java callers see the
 * checked exceptions.
 */
package okio

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.nio.file.OpenOption
import java.nio.file.Path

object _DeprecatedOkio {
  /**
   * Writes go after the file's existing bytes rather than replacing them.
   */
  @Throws(FileNotFoundException::class)
  fun appendingSink(file: File): Sink = file.appendingSink()

  /**
   * The returned sink discards every byte written to it.
   */
  fun blackhole(): Sink = okio.blackholeSink()

  fun buffer(sink: Sink): BufferedSink = sink.buffer()

  @Throws(FileNotFoundException::class)
  fun sink(file: File): Sink = file.sink()

  @Throws(FileNotFoundException::class)
  fun source(file: File): Source = file.source()

  fun buffer(source: Source): BufferedSource = source.buffer()

  fun sink(outputStream: OutputStream): Sink = outputStream.sink()

  fun source(inputStream: InputStream): Source = inputStream.source()

  /**
   * The spread operator forwards the options unchanged to Path.sink.
   */
  @Throws(IOException::class)
  fun sink(path: Path, vararg options: OpenOption): Sink = path.sink(*options)

  @Throws(IOException::class)
  fun source(path: Path, vararg options: OpenOption): Source = path.source(*options)

  @Throws(IOException::class)
  fun sink(socket: Socket): Sink = socket.sink()

  @Throws(IOException::class)
  fun source(socket: Socket): Source = socket.source()
}
