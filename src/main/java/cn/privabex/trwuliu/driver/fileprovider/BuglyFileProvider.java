/*
 * Adds nothing to androidx FileProvider, but as its own subclass it can be declared as a separate
 * provider.
 */
package cn.privabex.trwuliu.driver.fileprovider;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
