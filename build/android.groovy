// Android build steps for plain Maven, run by gmavenplus in the 'initialize' phase (bindings: project, session, log).
// Pom properties (or -D): android.deps, android.testDeps, android.excluded, android.package, android.extraRPackages, android.frameworkRes.
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.*
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.resolution.*
import org.apache.maven.artifact.versioning.ComparableVersion
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import com.android.manifmerger.ManifestMerger2
import com.android.manifmerger.MergingReport

def prop = { String k -> session.userProperties[k] ?: project.properties[k] }
def main = new File(project.basedir, 'src/main'), target = new File(project.build.directory)
def stubRoots = (new File(project.basedir, 'stubs').listFiles() ?: []).collect { new File(it, 'src') }.findAll { it.isDirectory() }.sort()
def pkg = prop('android.package')

// 1) Resolve the libraries in android.deps / android.testDeps as Gradle would: the highest version of each wins,
//    same-group <dependencyManagement> of a POM acts as a constraint (AndroidX atomic groups), and jar-typed
//    references to AARs (KMP "-android" POMs) are fetched as AARs. Unpack the AARs into target/aar/ and put
//    classes.jar and libs/*.jar on the compile (android.deps) or test (android.testDeps) class path.
//    Versions in the pom's <dependencyManagement> (BOM imports included) win over all of that.
def sys = session.container.lookup(RepositorySystem)
def rss = new DefaultRepositorySystemSession(session.repositorySession)
rss.dependencyGraphTransformer = null            // no "nearest wins": keep every version, pick the highest below
rss.versionFilter = new Highest()                // a version range means its highest version
rss.ignoreArtifactDescriptorRepositories = true  // only the project's repositories (some POMs name dead ones)
def repos = project.remoteProjectRepositories
def newer = { String x, String y -> new ComparableVersion(x) > new ComparableVersion(y) }
def roots = [compile: 'android.deps', test: 'android.testDeps'].collectMany { scope, name ->
  (prop(name) ?: '').trim().split(/\s+/).findAll().collect { new Dependency(new DefaultArtifact(it), scope) } }
def pins = project.dependencyManagement?.dependencies?.collect {  // <dependencyManagement> versions are forced
  new Dependency(new DefaultArtifact(it.groupId, it.artifactId, it.classifier ?: '', it.type == 'aar' ? 'aar' : 'jar', it.version), it.scope) } ?: []
def pinned = pins.collect { "${it.artifact.groupId}:${it.artifact.artifactId}".toString() } as Set
def best                                         // "g:a" -> [artifact, scope], parents before children
while (true) {
  best = [:]
  def seen = [] as Set, walk
  walk = { node, scope ->
    if (!seen.add([System.identityHashCode(node), scope])) return
    def a = node.artifact, ga = "${a.groupId}:${a.artifactId}".toString(), old = best[ga]
    if (old == null || newer(a.version, old[0].version)) best[ga] = [a, old?.getAt(1) == 'compile' ? 'compile' : scope]
    else if (scope == 'compile') old[1] = 'compile'
    node.children.each { walk(it, scope) }
  }
  sys.collectDependencies(rss, new CollectRequest(roots, pins, repos)).root.children.each { walk(it, it.dependency.scope) }
  def bumps = best.values().collectMany { a, scope ->
    sys.readArtifactDescriptor(rss, new ArtifactDescriptorRequest(a, repos, null)).managedDependencies.findResults { m ->
      def c = m.artifact, cga = "${c.groupId}:${c.artifactId}".toString(), cur = best[cga]
      c.groupId == a.groupId && cur && !(cga in pinned) && c.version ==~ /[\w.-]+/ && newer(c.version, cur[0].version) ? new Dependency(c, cur[1]) : null } }
  if (!bumps) break
  roots += bumps
}
def resolved = new LinkedHashSet(project.artifacts)  // every scope: gmavenplus asks for test resolution
def have = project.artifacts.collectEntries { ["${it.groupId}:${it.artifactId}".toString(), it] }   // plain <dependencies>
def handler = new DefaultArtifactHandler('jar'); handler.addedToClasspath = true
def addJar = { a, scope, String classifier, File f ->
  def x = new org.apache.maven.artifact.DefaultArtifact(a.groupId, a.artifactId, a.version, scope, 'jar', classifier, handler)
  x.file = f; resolved << x
}
def aars = [], missing = []
def excluded = (prop('android.excluded') ?: '').trim().split(/\s+/).findAll() as Set
best.each { ga, v ->
  if (ga in excluded) return
  def (a, scope) = v; def old = have[ga]
  if (old && !newer(a.version, old.version)) return
  if (old) resolved.remove(old)
  // an AAR wins where a library publishes both (its resources and R are needed, e.g. Glide's)
  File f = ['aar', a.extension, 'pom'].unique().findResult { ext ->
    try { sys.resolveArtifact(rss, new ArtifactRequest(new DefaultArtifact(a.groupId, a.artifactId, ext, a.version), repos, null)).artifact.file }
    catch (e) { null } }
  if (f == null || f.name.endsWith('.pom')) { if (f == null) missing << a; return }   // .pom: a POM-only module
  if (!f.name.endsWith('.aar')) { addJar(a, scope, null, f); return }
  def dir = new File(target, "aar/${a.groupId}-${a.artifactId}-${a.version}")
  if (!dir.isDirectory()) {
    new java.util.zip.ZipFile(f).withCloseable { z -> z.entries().findAll { !it.directory }.each { e ->
      new File(dir, e.name).with { parentFile.mkdirs(); withOutputStream { it << z.getInputStream(e) } } } }
    forAapt1(new File(dir, 'res'))
  }
  aars << dir
  if (new File(dir, 'classes.jar').exists()) addJar(a, scope, null, new File(dir, 'classes.jar'))
  new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { addJar(a, scope, it.name - '.jar', it) }
}
if (missing) throw new IllegalStateException("android: not found: $missing")
project.resolvedArtifacts = resolved             // each later mojo sees them through its own scope filter
new File(target, 'aar').mkdirs()                 // no AAR among the libraries leaves it uncreated
new File(target, 'aar/classpath.txt').text = resolved.collect { "$it.groupId:$it.artifactId:$it.version ${it.scope} ${it.file}" }.join('\n') + '\n'
log.info("android: ${best.size()} libraries, ${aars.size()} AARs")

// 2) Resources, unless nothing changed: merged manifest (AGP's merger), Debian's aapt -> resources.ap_ + R.txt,
//    R.java for the app's package(s) and for each library package (that library's symbols only, as AGP does).
def out = new File(target, 'android'), gen = new File(target, 'generated-sources/android'), stamp = new File(out, 'inputs')
def inputs = ([new File(project.basedir, 'pom.xml'), new File(project.basedir, 'build/android.groovy'), new File(main, 'AndroidManifest.xml')] +
    (new File(main, 'res').isDirectory() ? new File(main, 'res').listFiles().collectMany { it.listFiles().toList() } : []))
  .collect { "$it ${it.lastModified()} ${it.length()}" }.sort().join('\n') + '\n' + aars.join('\n') + session.userProperties.findAll { it.key.startsWith('android.') }
def manifest = new File(out, 'AndroidManifest.xml')
if (!stamp.exists() || stamp.text != inputs) {
  [out, gen].each { it.deleteDir(); it.mkdirs() }
  def report = ManifestMerger2.newMerger(new File(main, 'AndroidManifest.xml'),
      new com.android.utils.StdLogger(com.android.utils.StdLogger.Level.WARNING), ManifestMerger2.MergeType.APPLICATION)
    .addLibraryManifests(aars.collect { new File(it, 'AndroidManifest.xml') }.findAll { it.exists() } as File[])
    .setPlaceHolderValue('applicationId', pkg).withFeatures(([ManifestMerger2.Invoker.Feature.REMOVE_TOOLS_DECLARATIONS] +
        (prop('android.debuggable') == 'true' ? [ManifestMerger2.Invoker.Feature.DEBUGGABLE] : [])) as ManifestMerger2.Invoker.Feature[]).merge()
  if (report.result.error) throw new IllegalStateException("manifest merger: ${report.loggingRecords}")
  manifest.text = report.getMergedDocument(MergingReport.MergedManifestKind.MERGED)
  def fw = prop('android.frameworkRes')           // a file, or Maven coordinates of a jar holding resources.arsc
  def frameworkRes = fw.contains('/') ? fw : sys.resolveArtifact(rss, new ArtifactRequest(new DefaultArtifact(fw), repos, null)).artifact.file
  def appRes = new File(out, 'res')               // a copy of src/main/res, rewritten for aapt v1 too
  if (new File(main, 'res').isDirectory()) {
    new File(main, 'res').eachFileRecurse(groovy.io.FileType.FILES) { f ->
      new File(appRes, f.path - new File(main, 'res').path).with { parentFile.mkdirs(); bytes = f.bytes } }
    forAapt1(appRes)
  }
  def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest, '-I', frameworkRes,
             '-J', gen, '--output-text-symbols', out, '-F', new File(out, 'resources.ap_')] +
    ([out] + aars).collect { new File(it, 'res') }.findAll { it.isDirectory() }.collectMany { ['-S', it] } +
    ([main] + aars).collect { new File(it, 'assets') }.findAll { it.isDirectory() }.collectMany { ['-A', it] }
  def proc = cmd*.toString().execute(), err = new StringBuilder(); proc.waitForProcessOutput(err, err)
  if (proc.exitValue() != 0) throw new IllegalStateException("aapt failed:\n$err")
  def symbols = [:]                               // "type name" -> fields of the app's R.txt line
  new File(out, 'R.txt').eachLine { l -> def t = l.split(' ').toList(); symbols["${t[1]} ${t[2]}".toString()] = t }
  def writeR = { String p, Collection<String> keys ->
    def byType = keys.collect { symbols[it] }.findAll().groupBy { it[1] }
    new File(gen, p.replace('.', '/') + '/R.java').with { parentFile.mkdirs(); text = "package $p;\npublic final class R {\n" +
      byType.collect { type, ls -> "  public static final class $type {\n" + ls.collect { t -> t[0] == 'int[]' ?
        "    public static final int[] ${t[2]} = ${t[3..-1].join(' ')};\n" : "    public static final int ${t[2]} = ${t[3]};\n" }.join() + '  }\n' }.join() + '}\n' }
  }
  def extraR = (prop('android.extraRPackages') ?: '').split(/[\s,:]+/).findAll()
  extraR.each { writeR(it, symbols.keySet()) }
  def libPkgs = [:]
  aars.each { d -> def rtxt = new File(d, 'R.txt'); if (!rtxt.length()) return
    def p = new groovy.xml.XmlSlurper().parse(new File(d, 'AndroidManifest.xml')).@package.text()
    libPkgs.get(p, [] as Set).addAll(rtxt.readLines().collect { l -> l.split(' ')[1..2].join(' ') }) }
  libPkgs.each { p, keys -> if (p != pkg && !(p in extraR)) writeR(p, keys) }
  stamp.text = inputs
}
// View bindings are written on every run: a custom view's class may have come into the build or left it.
def known = [] as Set                            // classes of the compile class path, for the bindings' field types
resolved.findAll { it.scope in ['compile', 'provided'] && it.file?.name?.endsWith('.jar') }.each { a ->
  new java.util.zip.ZipFile(a.file).withCloseable { z -> z.entries().each { e ->
    if (e.name.endsWith('.class')) known << e.name[0..-7].replace('/', '.').replace('$', '.') } } }
([new File(main, 'java')] + stubRoots).each { r -> r.eachFileRecurse(groovy.io.FileType.FILES) { f ->  // the sources' own classes
  if (!(f.name ==~ /.*\.(kt|java)/)) return
  def t = f.text, p = (t =~ /(?m)^\s*package\s+([\w.]+)/)
  if (p.find()) (t =~ /(?m)^(?:public |open |abstract |final |internal )*class\s+(\w+)/).each { m -> known << "${p.group(1)}.${m[1]}".toString() } } }
def available = { String fq -> fq in known }
new File(gen, pkg.replace('.', '/') + '/databinding').deleteDir()
viewBindings(new File(main, 'res'), gen, pkg, available)

// 3) Source roots, and Robolectric's config (what AGP writes for unit tests with includeAndroidResources).
//    kapt, kotlinc and javac are not incremental here: if nothing under src/main (nor pom.xml, this script) changed
//    since the last build that compiled, leave them no source roots, so they skip (-Dandroid.rebuild=true forces).
def listing = [new File(project.basedir, 'pom.xml'), new File(project.basedir, 'build/android.groovy')]
([main] + stubRoots).each { it.eachFileRecurse(groovy.io.FileType.FILES) { listing << it } }
def mainHash = java.security.MessageDigest.getInstance('SHA-256').digest(
    listing.collect { "$it ${it.lastModified()} ${it.length()}" }.sort().join('\n').bytes).encodeHex().toString()
def mainStamp = new File(target, 'main.stamp')     // written after a successful compile (see the pom)
project.properties['android.mainHash'] = mainHash
if (mainStamp.exists() && mainStamp.text == mainHash && !prop('android.rebuild')) {
  project.compileSourceRoots.clear()
  log.info('android: src/main unchanged since the last compile: kapt/kotlinc/javac skipped')
} else {
  mainStamp.delete()
  // javac (processing off, not incremental) compiles only the Java files it finds stale: the others would keep R ids
  // inlined from an older R. Everything compiles afresh, as in a clean checkout.
  new File(target, 'classes').deleteDir()
  project.addCompileSourceRoot(gen.path)
  project.addCompileSourceRoot(new File(main, 'kotlin').path)
  stubRoots.each { project.addCompileSourceRoot(it.path) }     // stand-ins for libraries that can't be had (stubs/*/src)
}
project.addTestCompileSourceRoot(new File(project.basedir, 'src/test/kotlin').path)
new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties').with { parentFile.mkdirs(); text = """\
android_merged_manifest=${manifest.absolutePath}
android_merged_assets=${new File(main, 'assets').absolutePath}
android_resource_apk=${new File(out, 'resources.ap_').absolutePath}
android_custom_package=$pkg
""" }

// Debian's aapt (v1) does not know some aapt2-era syntax that AARs (and layouts) use: rewrite it.
def forAapt1(File res) {
  def xmls = res.isDirectory() ? res.listFiles().findAll { it.directory }.collectMany { it.listFiles().findAll { it.name.endsWith('.xml') } } : []
  def macros = [:]                                // <macro> (aapt2 only): inline every @macro/x reference
  xmls.each { f -> (f.text =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { m -> macros[m[1]] = m[2] } }
  def expand; expand = { String v -> v.replaceAll(/@macro\/([\w.]+)/) { all, n -> expand(macros[n]) } }
  xmls.each { f ->
    def t = f.text, t0 = t
    t = t.replaceAll(/\s*<macro name="[^"]+">[^<]*<\/macro>/, '')
    if (macros) t = expand(t)
    t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')                          // <id/> shorthand
    t = t.replaceAll(/<dimen name="([^"]+)">([-\d.]+%)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
    t = t.replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"')                   // re-typed framework attrs
    if (!f.parentFile.name.startsWith('values')) t = t.replace('"@id/', '"@+id/')                         // forward id references
    if (t != t0) f.text = t
  }
}

// ViewBinding classes for the app's layouts, as AGP's viewBinding generates them (ids -> camelCase fields).
def viewBindings(File res, File gen, String pkg, Closure available) {
  def camel = { String s, boolean upper -> def c = s.split('_').collect { it.capitalize() }.join(); upper ? c : c.uncapitalize() }
  def typeOf = { n -> def t = n.attribute('tools:viewBindingType') ?: (n.name() == 'view' ? n.@class : n.name())
    t.contains('.') ? (available(t) ? t : 'android.view.View') : t in ['View', 'ViewStub', 'TextureView', 'SurfaceView'] ? "android.view.$t" : t == 'WebView' ? 'android.webkit.WebView' : "android.widget.$t" }
  (res.listFiles() ?: []).findAll { it.name ==~ /layout(-.*)?/ }.collectMany { it.listFiles().toList() }.groupBy { it.name - '.xml' }.each { name, files ->
    def xmls = files.collect { new groovy.xml.XmlParser(false, false).parse(it) }
    if (xmls.any { it.attribute('tools:viewBindingIgnore') == 'true' }) return
    def fields = [:]                              // field -> [type, id, number of layout variants that have it]
    xmls.each { r -> r.depthFirst().findAll { it instanceof Node && it.attribute('android:id')?.startsWith('@+id/') && it.name() != 'fragment' }.each { n ->
      def id = n.attribute('android:id') - '@+id/', t = n.name() == 'include' ? camel(n.@layout - '@layout/', true) + 'Binding' : typeOf(n)
      def f = fields.get(camel(id, false), [t, id, 0]); if (f[0] != t) f[0] = 'android.view.View'; f[2]++ } }
    // the root's own id is bound to the root itself (found under another id where the layout is included), as AGP does
    def rootIds = xmls.findAll { it.name() != 'merge' }.collect { (it.attribute('android:id') ?: '') - '@+id/' }
    def merge = xmls[0].name() == 'merge', rootTypes = xmls.collect { it.name() == 'merge' ? 'android.view.View' : typeOf(it) }.unique()
    if (new File(res.parentFile, "java/${pkg.replace('.', '/')}/databinding/${camel(name, true)}Binding.java").exists()) return  // a given class
    def cls = camel(name, true) + 'Binding', rt = rootTypes.size() == 1 ? rootTypes[0] : 'android.view.View', bp = "${pkg}.databinding"
    new File(gen, bp.replace('.', '/') + "/${cls}.java").with { parentFile.mkdirs(); text = """package $bp;
import android.view.*;
import ${pkg}.R;
public final class $cls implements androidx.viewbinding.ViewBinding {
  private final $rt rootView;
${fields.collect { f, v -> "  ${v[2] < xmls.size() ? '@androidx.annotation.Nullable ' : ''}public final ${v[0]} $f;" }.join('\n')}
  private $cls(View rootView_) {   // not "root": a layout may have a view with that id
    rootView = ($rt) rootView_;
${fields.collect { f, v -> v[1] in rootIds ? "    $f = (${v[0]}) rootView_;" : v[0].endsWith('Binding') ? "    { View v = rootView_.findViewById(R.id.${v[1]}); $f = v == null ? null : ${v[0]}.bind(v); }" : "    $f = rootView_.findViewById(R.id.${v[1]});" }.join('\n')}
  }
  @Override public $rt getRoot() { return rootView; }
  public static $cls bind(View root) { return new $cls(root); }
""" + (merge ? """  public static $cls inflate(LayoutInflater inflater, ViewGroup parent) {
    inflater.inflate(R.layout.$name, parent); return bind(parent);
  }
}
""" : """  public static $cls inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }
  public static $cls inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    View root = inflater.inflate(R.layout.$name, parent, false); if (attach) parent.addView(root); return bind(root);
  }
}
""") }
  }
}

class Highest implements VersionFilter {
  void filterVersions(VersionFilter.VersionFilterContext c) { def i = c.iterator(); for (int n = c.count; n > 1; n--) { i.next(); i.remove() } }
  VersionFilter deriveChildFilter(DependencyCollectionContext c) { this }
}
