/*
 * Exercises KDObjectPool from a plain main method, taking, returning, adding and deleting entries
 * of a String-typed pool and printing pool.size() after each step so the counts can be checked by
 * eye.
 */
package com.dallalix.truetouch.app;

public class ObjectPoolTest {
    public static void main(String[] args) throws Exception {
        KDObjectPool pool = new KDObjectPool(String.class);

        // Grow mode is switched on before the first getObject call.
        pool.setIsGrowMode(true);

        System.out.printf("poolsize:%d\n", pool.size());
        Object obj = pool.getObject();
        if (null != obj) {
            System.out.printf("get %s. type:%s, poolsize:%d\n", obj.toString(), obj.getClass(), pool.size());
        }

        Object obj2 = pool.getObject();
        if (null != obj2) {
            System.out.printf("get %s. type:%s, poolsize:%d\n", obj2.toString(), obj2.getClass(), pool.size());
        }

        pool.returnObject(obj2);
        System.out.printf("return %s. type:%s, poolsize:%d\n", obj2.toString(), obj2.getClass(), pool.size());

        Object obj3 = pool.getObject();
        if (null != obj3) {
            System.out.printf("get %s. type:%s, poolsize:%d\n", obj3.toString(), obj3.getClass(), pool.size());
        }

        Object obj4 = pool.getObject();
        if (null != obj4) {
            System.out.printf("get %s. type:%s, poolsize:%d\n", obj4.toString(), obj4.getClass(), pool.size());
        }

        pool.delObject(obj4);
        System.out.printf("poolsize:%d\n", pool.size());

        // Both "sample1" literals are the same interned String, so delObject receives the very
        // object that addObject was given.
        pool.addObject("sample1");
        System.out.printf("poolsize:%d\n", pool.size());

        pool.delObject("sample1");
        System.out.printf("poolsize:%d\n", pool.size());

        pool.delAllObject();
        System.out.printf("poolsize:%d\n", pool.size());

    }
}
