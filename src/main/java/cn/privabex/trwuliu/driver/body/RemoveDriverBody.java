/*
 * Wraps a single nullable Long id, set once in the constructor.
 */
package cn.privabex.trwuliu.driver.body;

public class RemoveDriverBody {
    private Long id;

    public RemoveDriverBody(Long id) {
        this.id = id;
    }
}
