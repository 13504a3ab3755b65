/*
 * Static entry point that forwards Kotlin reflection requests to a single ReflectionFactory chosen
 * when the class loads. If kotlin.reflect.jvm.internal.ReflectionFactoryImpl can be loaded and
 * instantiated, that implementation is used; otherwise the base ReflectionFactory is. Every method
 * delegates to that shared factory, so the choice holds for the life of the class.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;

public abstract class Reflection {
    private static final KClass[] b;
    private static final ReflectionFactory factory;

    static {
        ReflectionFactory fac = null;

        try {
            // The class is loaded by name, so its absence is not a compile error. Each of the four
            // caught exceptions leaves fac null, which selects the fallback below.
            fac = (ReflectionFactory)Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException e) {
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }

        // without the full reflection implementation the basic factory is used
        if (fac == null) {
            fac = new ReflectionFactory();
        }

        factory = fac;
        b = new KClass[0];
    }

    public static KFunction a(FunctionReference function) {
        return factory.a(function);
    }

    public static KClass b(final Class jClass) {
        return factory.b(jClass);
    }

    public static KDeclarationContainer c(Class cls) {
        return factory.c(cls, "");
    }

    public static KType d(KType p) {
        return factory.d(p);
    }

    public static KMutableProperty0 e(MutablePropertyReference0 f) {
        return factory.e(f);
    }

    public static KProperty0 f(PropertyReference0 p) {
        return factory.f(p);
    }

    public static KProperty1 g(PropertyReference1 getter) {
        return factory.g(getter);
    }

    public static KProperty2 h(PropertyReference2 typeParameter) {
        return factory.h(typeParameter);
    }

    public static String i(FunctionBase type) {
        return factory.i(type);
    }

    public static String j(Lambda typeParameter) {
        return factory.j(typeParameter);
    }

    public static KType k(Class klass) {
        // k, l and m differ only in how many type projections they pass to factory.k: none, one or
        // two. Each passes the KClass from b and the same false flag.
        return factory.k(b(klass), Collections.<KTypeProjection>emptyList(), false);
    }

    public static KType l(Class klass, KTypeProjection arg) {
        return factory.k(b(klass), Collections.singletonList(arg), false);
    }

    public static KType m(Class klass, KTypeProjection arg1, KTypeProjection arg2) {
        return factory.k(b(klass), Arrays.asList(arg1, arg2), false);
    }
}
