// Android build steps that Maven has no plugin for (run by gmavenplus in generate-sources):
// 1. resolve the AARs and jars of ${android.aars} / ${android.test.aars} the way Gradle does and put
//    their classes on the project's class path; 2. lay the source tree less ${build.excludes};
// 3. package the resources with Debian's aapt and write R classes; 4. write Robolectric's test_config.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact as AetherArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.resolution.ArtifactDescriptorPolicy

import java.nio.file.*
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory

def props = project.properties
File base = project.basedir
File target = new File(project.build.directory)
def log = { String s -> println "[android] $s" }

// ---------------------------------------------------------------- 1. resolution
RepositorySystem system = session.container.lookup(RepositorySystem)
def repoSession = new DefaultRepositorySystemSession(session.repositorySession)
repoSession.setArtifactDescriptorPolicy({ s, r -> ArtifactDescriptorPolicy.IGNORE_ERRORS } as ArtifactDescriptorPolicy)
def repos = project.remoteProjectRepositories

def coords = { String s -> s.split(/\s+/).findAll { it.trim() } }
def skipGroups = coords(props['android.aars.skipGroups'] ?: '') as Set
def pins = [:]
project.dependencyManagement?.dependencies?.each { pins["${it.groupId}:${it.artifactId}"] = it.version }

def pomCache = [:]
def pomOf = { String g, String a, String v ->
    pomCache.computeIfAbsent("$g:$a:$v") {
        try {
            def r = system.resolveArtifact(repoSession, new ArtifactRequest(new AetherArtifact(g, a, 'pom', v), repos, null))
            def doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(r.artifact.file)
            def pk = doc.documentElement.getElementsByTagName('packaging')
            [packaging: pk.length > 0 && pk.item(0).parentNode == doc.documentElement ? pk.item(0).textContent.trim() : 'jar']
        } catch (Exception e) { null }
    }
}
def plainVersion = { String v ->
    def m = v =~ /^[\[(]([^,\])]*)/
    m ? m[0][1] : v
}
def newer = { String a, String b -> new ComparableVersion(a) > new ComparableVersion(b) }

def versions = [:]      // g:a -> version
def scopes = [:]        // g:a -> compile|test
def children = [:]      // g:a -> [g:a] (of the chosen version)
def constraints = [:]   // g:a -> highest version a POM's dependencyManagement asks for
def order = []          // first-seen order, for resource overlay order

def walk
walk = { String g, String a, String v, String scope ->
    String key = "$g:$a"
    if (g in skipGroups) return
    if (pins[key]) v = pins[key]
    v = plainVersion(v)
    if (constraints[key] && newer(constraints[key], v) && pomOf(g, a, constraints[key])) v = constraints[key]
    if (scope == 'compile' && scopes[key] == 'test') scopes[key] = 'compile'
    if (versions[key] && !newer(v, versions[key])) {
        if (scope == 'compile') children[key]?.each { c -> scopes[c] = 'compile' }
        return
    }
    if (!pomOf(g, a, v)) { log "no POM for $key:$v"; return }
    versions[key] = v
    if (!scopes[key] || scope == 'compile') scopes[key] = scope
    if (!order.contains(key)) order << key
    def desc = system.readArtifactDescriptor(repoSession,
            new ArtifactDescriptorRequest(new AetherArtifact(g, a, 'pom', v), repos, null))
    desc.managedDependencies.each { d ->
        def k = "${d.artifact.groupId}:${d.artifact.artifactId}"
        def cv = plainVersion(d.artifact.version)
        if (!constraints[k] || newer(cv, constraints[k])) constraints[k] = cv
    }
    children[key] = []
    desc.dependencies.findAll { !it.optional && it.scope in ['compile', 'runtime', ''] }.each { d ->
        def da = d.artifact
        children[key] << "${da.groupId}:${da.artifactId}"
        walk(da.groupId, da.artifactId, da.version, scope)
    }
}
coords(props['android.aars']).each { def p = it.split(':'); walk(p[0], p[1], p[2], 'compile') }
coords(props['android.test.aars']).each { def p = it.split(':'); walk(p[0], p[1], p[2], 'test') }
// the POMs' constraints, until no version moves
for (boolean moved = true; moved;) {
    moved = false
    versions.clone().each { key, v ->
        def c = constraints[key]
        if (c && !pins[key] && newer(c, v) && pomOf(*key.split(':'), c)) {
            def (g, a) = key.split(':'); versions.remove(key); walk(g, a, c, scopes[key]); moved = true
        }
    }
}

def aarDir = new File(target, 'aars'); aarDir.mkdirs()
def resolved = []       // [key, version, scope, jar files, unpacked aar dir or null]
def handler = new DefaultArtifactHandler('jar'); handler.addedToClasspath = true; handler.extension = 'jar'; handler.language = 'java'
def mavenHas = project.artifacts.collectEntries { ["${it.groupId}:${it.artifactId}".toString(), it] }
versions.each { key, v ->
    if (mavenHas[key.toString()]) {  // Maven's own resolution wins; a test-scoped one the app needs moves to compile
        if (scopes[key] == 'compile' && mavenHas[key.toString()].scope == 'test') mavenHas[key.toString()].scope = 'compile'
        return
    }
    def (g, a) = key.split(':')
    // Kotlin multiplatform roots: the code is in <name>-android / <name>-jvm
    if (children[key]?.any { it == "$g:$a-android" || it == "$g:$a-jvm" }) return
    def packaging = pomOf(g, a, v).packaging
    if (packaging == 'pom') return
    String ext = packaging == 'aar' ? 'aar' : 'jar'
    File f
    try {
        f = system.resolveArtifact(repoSession, new ArtifactRequest(new AetherArtifact(g, a, ext, v), repos, null)).artifact.file
    } catch (Exception e) { log "not resolved: $key:$v ($ext)"; return }
    if (ext == 'jar') { resolved << [key, v, scopes[key], [f], null]; return }
    File dir = new File(aarDir, "${g}_${a}")
    def stamp = new File(dir, '.version')
    if (!stamp.exists() || stamp.text != v) {
        dir.deleteDir(); dir.mkdirs()
        new ZipFile(f).withCloseable { z ->
            z.entries().each { e ->
                File out = new File(dir, e.name)
                if (e.directory) { out.mkdirs(); return }
                out.parentFile.mkdirs(); z.getInputStream(e).withCloseable { out.bytes = it.bytes }
            }
        }
        stamp.text = v
    }
    def jars = [new File(dir, 'classes.jar')].findAll { it.exists() }
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { jars << it }
    resolved << [key, v, scopes[key], jars, dir]
}
// AARs that Maven resolved itself (Robolectric's androidx.test pieces): their classes.jar
project.artifacts.findAll { it.type == 'aar' || it.file?.name?.endsWith('.aar') }.each { art ->
    File dir = new File(aarDir, "${art.groupId}_${art.artifactId}")
    if (!new File(dir, 'classes.jar').exists()) {
        dir.mkdirs()
        new ZipFile(art.file).withCloseable { z ->
            def e = z.getEntry('classes.jar')
            if (e) z.getInputStream(e).withCloseable { new File(dir, 'classes.jar').bytes = it.bytes }
        }
    }
    art.file = new File(dir, 'classes.jar')
    art.artifactHandler = handler
}
def all = new LinkedHashSet(project.artifacts)
resolved.each { key, v, scope, jars, dir ->
    def (g, a) = key.split(':')
    jars.eachWithIndex { File jar, int i ->
        def art = new DefaultArtifact(g, i == 0 ? a : "$a-${jar.name - '.jar'}", v, scope, 'jar', null, handler)
        art.file = jar
        all << art
    }
}
project.setResolvedArtifacts(all)
new File(aarDir, 'classpath.txt').text = all.collect { "${it.scope} ${it.file}" }.join('\n') + '\n'
log "${resolved.size()} libraries on the class path"

// ---------------------------------------------------------------- 2. sources
File srcMain = new File(base, 'src/main/java')
File laid = new File(target, 'generated-sources/main')
laid.deleteDir(); laid.mkdirs()
def excludes = coords(props['build.excludes'] ?: '').collect { FileSystems.default.getPathMatcher("glob:$it") }
int kept = 0
srcMain.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
    def rel = srcMain.toPath().relativize(f.toPath())
    if (excludes.any { it.matches(rel) }) return
    def out = laid.toPath().resolve(rel)
    Files.createDirectories(out.parent)
    Files.createSymbolicLink(out, f.toPath().toAbsolutePath())
    kept++
}
log "$kept source files laid in ${base.toPath().relativize(laid.toPath())}"
File aaptGen = new File(target, 'generated-sources/aapt')
project.compileSourceRoots.clear()
[laid, new File(base, 'stubs/src'), aaptGen].each { project.addCompileSourceRoot(it.path) }
project.testCompileSourceRoots.clear()
['src/test/kotlin', 'src/test/java', 'stubs/backend'].each { project.addTestCompileSourceRoot(new File(base, it).path) }

// ---------------------------------------------------------------- 3. resources
String frameworkRes = '/usr/share/android-framework-res/framework-res.apk'
def known = [] as Set   // type/name the API 29 framework has
"aapt dump resources $frameworkRes".execute().text.eachLine { l ->
    def m = l =~ /resource 0x01[0-9a-f]+ android:(\w+)\/([\w.]+):/
    if (m) known << "${m[0][1]}/${m[0][2]}"
}
File resOut = new File(target, 'aapt/res'); resOut.deleteDir(); resOut.mkdirs()
def unknownRef = { String text ->
    (text =~ /[@?]android:(?:(\w+)\/)?([\w.]+)/).any { m -> !known.contains("${m[1] ?: 'attr'}/${m[2]}") }
}
def macros = [:]        // aapt2 macros, which aapt 1 lacks: their uses get their values
def filterXml = { String text, boolean values ->
    text = text.replaceAll(/(?s)<macro name="([^"]+)">(.*?)<\/macro>/, '')
    for (int i = 0; i < 3 && text.contains('@macro/'); i++)
        text = text.replaceAll(/@macro\/([\w.]+)/) { m0, n -> macros[n] ?: m0 }
    text = text.replaceAll(/<attr format="[^"]*" name="android:/, '<attr name="android:')
    text = text.replaceAll(/<dimen name="([^"]+)">([\d.]+%)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
    if (!values) text = text.replace('"@id/', '"@+id/')  // aapt 1 wants ids declared before use
    // aapt2 shorthand
    text = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
    // framework attributes newer than API 29
    text = text.replaceAll(/<attr name="android:(\w+)"(\s*\/>|\s*>\s*<\/attr>)/) { m0, n, rest ->
        known.contains("attr/$n") ? m0 : "<attr name=\"android_$n\" format=\"reference|string|integer|float|color|boolean|dimension\"/>"
    }
    text = text.replaceAll(/(?s)<item name="android:(\w+)"[^>]*?(\/>|>.*?<\/item>)/) { m0, n, rest ->
        known.contains("attr/$n") && !unknownRef(m0) ? m0 : ''
    }
    text = text.replaceAll(/\sandroid:(\w+)="([^"]*)"/) { m0, n, v ->
        known.contains("attr/$n") && !unknownRef(v) ? m0 : ''
    }
    if (values) text = text.replaceAll(/(?s)<(item|color|dimen|drawable|string|integer|bool|style)\b([^>]*?)>([^<]*)<\/\1>/) { m0, tag, attrs, v ->
        unknownRef(v) ? '' : m0
    }
    text.replaceAll(/(?s)<(style)\b([^>]*?)parent="@android:style\/([\w.]+)"/) { m0, tag, attrs, p ->
        known.contains("style/$p") ? m0 : "<$tag$attrs"
    }
}
def resDirs = [new File(base, 'src/main/res')].findAll { it.exists() }
def libraries = []      // [package, R.txt]
order.each { key ->
    def r = resolved.find { it[0] == key && it[4] }
    if (!r) return
    File dir = r[4]
    File manifest = new File(dir, 'AndroidManifest.xml')
    if (!manifest.exists()) return
    def pkg = (manifest.text =~ /package="([^"]+)"/)[0][1]
    File rtxt = new File(dir, 'R.txt')
    if (rtxt.exists() && rtxt.length() > 0) libraries << [pkg, rtxt, r[2]]
    File res = new File(dir, 'res')
    if (!res.exists() || !res.list()) return
    File out = new File(resOut, dir.name)
    res.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
        if (f.parentFile.name.startsWith('values')) (f.getText('UTF-8') =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { macros[it[1]] = it[2].trim() }
    }
    res.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
        def rel = res.toPath().relativize(f.toPath())
        def v = rel.getName(0).toString() =~ /-v(\d+)/
        if (v && (v[0][1] as int) > 29) return  // resources for newer platforms than aapt's framework
        File o = out.toPath().resolve(rel).toFile(); o.parentFile.mkdirs()
        if (f.name.endsWith('.xml')) o.text = filterXml(f.getText('UTF-8'), rel.getName(0).toString().startsWith('values'))
        else o.bytes = f.bytes
    }
    resDirs << out
}
aaptGen.deleteDir(); aaptGen.mkdirs()
File aaptDir = new File(target, 'aapt')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path, '-I', frameworkRes,
           '-J', aaptGen.path, '-F', new File(aaptDir, 'resources.ap_').path, '--output-text-symbols', aaptDir.path]
if (props['android.extraPackages']) cmd += ['--extra-packages', props['android.extraPackages']]
if (new File(base, 'src/main/assets').exists()) cmd += ['-A', new File(base, 'src/main/assets').path]
resDirs.each { cmd += ['-S', it.path] }
new File(aaptDir, 'aapt-command.txt').text = cmd.join(' ') + '\n'
def proc = cmd.execute()
def err = new StringBuffer(); proc.consumeProcessErrorStream(err); proc.inputStream.text
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n$err")

// library R classes: each AAR's own symbols, valued from the app's table
def values = [:]
new File(aaptDir, 'R.txt').eachLine { l ->
    def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m) values["${m[0][2]}/${m[0][3]}"] = [m[0][1], m[0][4]]
}
def appPkg = (new File(base, 'src/main/AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
def appPackages = [appPkg] + (props['android.extraPackages'] ?: '').split(':')
libraries.groupBy { it[0] }.each { pkg, libs ->
    // the app's packages have aapt's R; a library R that the source tree holds stands as it is
    if (pkg in appPackages || new File(srcMain, pkg.replace('.', '/') + '/R.java').exists()) return
    def types = new TreeMap()
    libs.each { lib -> lib[1].eachLine { l ->
        def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) /
        if (m && values["${m[0][2]}/${m[0][3]}"]) types.computeIfAbsent(m[0][2]) { new TreeSet() } << m[0][3]
    } }
    def sb = new StringBuilder("package $pkg;\n\npublic final class R {\n")
    types.each { type, names ->
        sb << "  public static final class $type {\n"
        names.each { n ->
            def (kind, v) = values["$type/$n"]
            sb << "    public static ${kind == 'int' ? 'final ' : ''}$kind $n = ${kind == 'int' ? v : "new int[] ${v}"};\n"
        }
        sb << "  }\n"
    }
    sb << "}\n"
    File rf = new File(aaptGen, pkg.replace('.', '/') + '/R.java'); rf.parentFile.mkdirs(); rf.text = sb.toString()
}

// ---------------------------------------------------------------- 4. Robolectric
File tc = new File(target, 'test-classes/com/android/tools/test_config.properties'); tc.parentFile.mkdirs()
tc.text = """android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').absolutePath}
android_resource_apk=${new File(aaptDir, 'resources.ap_').absolutePath}
android_custom_package=$appPkg
"""
