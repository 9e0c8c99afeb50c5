/*
 * Stand-in for cn.wandersnail.commons.poster.MethodInfo (a library no registry here serves): the name
 * and typed arguments of a method an Observable calls on its observers.
 */
package cn.wandersnail.commons.poster;

public class MethodInfo {
    private final String name;
    private final Parameter[] parameters;

    public MethodInfo(String name, Parameter... parameters) {
        this.name = name;
        this.parameters = parameters == null ? new Parameter[0] : parameters;
    }

    public String getName() {
        return name;
    }

    public Class<?>[] getParameterTypes() {
        Class<?>[] types = new Class<?>[parameters.length];
        for (int i = 0; i < parameters.length; i++) types[i] = parameters[i].getType();
        return types;
    }

    public Object[] getParameterValues() {
        Object[] values = new Object[parameters.length];
        for (int i = 0; i < parameters.length; i++) values[i] = parameters[i].getValue();
        return values;
    }

    /** One argument: the declared parameter type (int.class for a boxed int) and its value. */
    public static class Parameter {
        private final Class<?> type;
        private final Object value;

        public Parameter(Class<?> type, Object value) {
            this.type = type;
            this.value = value;
        }

        public Class<?> getType() {
            return type;
        }

        public Object getValue() {
            return value;
        }
    }
}
