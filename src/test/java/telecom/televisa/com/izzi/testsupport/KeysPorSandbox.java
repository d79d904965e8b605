/*
 * Runs at each test's application setup, and each sandbox has its own plugin instance. It does
 * nothing unless the keys.library property names the library. It makes the copy only on the first
 * call and re-creates the link on every call.
 */
package telecom.televisa.com.izzi.testsupport;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The app loads the native library "keys" (stubs/keys) with System.loadLibrary, for real: app
 * classes are not instrumented by Robolectric. The JVM binds a native library file to one class
 * loader, and every Robolectric sandbox has its own, so a second sandbox would fail with "already
 * loaded in another classloader". Before each test this links java.library.path's libkeys.so to a
 * copy of the library that belongs to the test's sandbox (one instance of this plugin per sandbox).
 */
public class KeysPorSandbox implements TestEnvironmentLifecyclePlugin {

    private Path copia;

    @Override
    public void onSetupApplicationState() {
        if (System.getProperty("keys.library") == null) {
            return;
        }
        try {
            Path biblioteca = Paths.get(System.getProperty("keys.library"));
            // Treats java.library.path as a single folder, and gives the link the library's own
            // file name there.
            Path enlace = Paths.get(System.getProperty("java.library.path"), biblioteca.getFileName().toString());
            if (copia == null) {
                Path carpeta = Files.createTempDirectory(biblioteca.getParent(), "sandbox-");
                copia = Files.copy(biblioteca, carpeta.resolve(biblioteca.getFileName()));
                carpeta.toFile().deleteOnExit();
                // The copy is registered after its folder because deleteOnExit deletes in reverse
                // order, so the file is removed before the folder, which must be empty by then.
                copia.toFile().deleteOnExit();
            }
            Files.createDirectories(enlace.getParent());
            // A link left by another sandbox may still be there, and createSymbolicLink fails when
            // the path already exists.
            Files.deleteIfExists(enlace);
            Files.createSymbolicLink(enlace, copia);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
