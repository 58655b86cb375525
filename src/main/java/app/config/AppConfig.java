package app.config;

/** Marks the app's own classes that share its settings; the settings themselves are resources. */
public interface AppConfig {
}
