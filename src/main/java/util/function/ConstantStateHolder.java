/*
 * Scope entry whose resolve returns the Sentinel instance every time. It ignores the publish
 * argument and always passes false as the result's second flag.
 */
package util.function;

import common.Sentinel;

import function.Definition;

/**
 * Entry that always resolves to a fixed value.
 */
public final class ConstantStateHolder extends Scope.Entry<Object> {

    public final Object value = Sentinel.INSTANCE;

    public ConstantStateHolder(Scope scope, Definition beanDefinition) {
        super(scope, beanDefinition);
    }

    @Override
    public final Scope.Result<Object> resolve(boolean publish) {
        return new Scope.Result<>(value, false);
    }
}
