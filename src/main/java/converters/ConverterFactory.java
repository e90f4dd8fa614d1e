package converters;

/** Makes converters; TypeKey only holds one. */
public interface ConverterFactory {
}
