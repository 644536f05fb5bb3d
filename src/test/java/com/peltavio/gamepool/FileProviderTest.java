/*
 * Tests the fileprovider object that the started app leaves in main._appstate. Before each test it
 * clears FileProvider's cached roots, starts the app and writes a one-byte a.txt into the shared
 * folder. The tests check the folder, the content URIs built for file names, the data and read
 * grant set on an intent, a name that escapes the folder, and the file: URI used when the provider
 * is off.
 */
package com.peltavio.gamepool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.objects.IntentWrapper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** fileprovider as the started service left it: main._appstate */
public class FileProviderTest extends AppTest {
	private fileprovider appState;

	@Before
	public void startAppWithASharedFile() throws Exception {
		// FileProvider keeps each authority's roots for the process; each test's app has its own files folder
		Field cache = Class.forName("androidx.core.content.FileProvider").getDeclaredField("sCache");
		// setAccessible lets the reflective read of the static cache work whatever its access
		// level.
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
		startApp();
		appState = main._appstate;
		Files.write(new File(appState._sharedpath, "a.txt").toPath(), new byte[] {1});
	}

	@Test
	public void initializeUsesTheProviderAndCreatesTheSharedFolder() {
		// After the start the provider is on, and _sharedpath is the "shared" folder under the
		// app's files directory.
		assertTrue(appState._usefileprovider);
		File shared = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shared");
		assertEquals(shared.toString(), appState._sharedpath);
		assertTrue(shared.isDirectory());
	}

	@Test
	public void getFileUriGivesEachFileItsContentUri() throws Exception {
		// The URI combines the authority (package name plus ".provider"), the root name "shared"
		// and the file name.
		assertEquals("content://com.peltavio.gamepool.provider/shared/a.txt", appState._getfileuri("a.txt").toString());
		// b.txt was never written, yet it still gets its own URI.
		assertNotEquals(appState._getfileuri("a.txt"), appState._getfileuri("b.txt"));
	}

	@Test
	public void setIntentDataSetsTheUriAndAddsTheReadGrant() throws Exception {
		IntentWrapper in = new IntentWrapper();
		in.setObject(new Intent(Intent.ACTION_SEND).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		appState._setintentdata(in, "a.txt");
		assertEquals(appState._getfileuri("a.txt"), in.getObject().getData());
		// The existing NEW_TASK flag is kept and the read grant is added to it.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, in.getFlags());
	}

	@Test
	public void nameOutsideTheSharedFolderThrows() {
		// "../x.txt" resolves outside the shared folder and is refused.
		assertThrows(IllegalArgumentException.class, () -> appState._getfileuri("../x.txt"));
	}

	@Test
	public void withoutTheProviderTheUriIsAFileUri() throws Exception {
		appState._usefileprovider = false;
		appState._sharedpath = "/sdcard/shared";
		assertEquals(Uri.parse("file:///sdcard/shared/a.txt"), appState._getfileuri("a.txt"));
	}
}
