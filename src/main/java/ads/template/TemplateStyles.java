package ads.template;

// Style settings for TemplateView; currently carries no options.
public class TemplateStyles {
}
