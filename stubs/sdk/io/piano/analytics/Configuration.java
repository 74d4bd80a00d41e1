// Stand-in for Piano Analytics (io.piano:analytics is not served here): where and for which site the events are collected.
package io.piano.analytics;

public final class Configuration {
    final String collectDomain;
    final int site;

    private Configuration(String collectDomain, int site) {
        this.collectDomain = collectDomain;
        this.site = site;
    }

    public static final class Builder {
        private String collectDomain;
        private int site;

        public Builder withCollectDomain(String collectDomain) {
            this.collectDomain = collectDomain;
            return this;
        }

        public Builder withSite(int site) {
            this.site = site;
            return this;
        }

        public Configuration build() {
            return new Configuration(collectDomain, site);
        }
    }
}
