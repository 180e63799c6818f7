#!/usr/bin/env python3
"""Keeps build/excluded-sources.txt at the files that don't compile.

usage: python3 build/exclude-failing.py [PATH_PREFIX ...]
Takes the lines that start with each PATH_PREFIX (e.g. com/normevik/greendaolib/) off the list, then runs
`mvn -q compile` again and again, adding each file that javac or kotlinc names in an error, until the build
passes. With no prefix it only adds. Run it from the checkout (or worktree) to edit.
"""
import os
import re
import subprocess
import sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
excl = os.path.join(root, 'build', 'excluded-sources.txt')
header = open(excl).read().split('\n\n')[0] + '\n'


def load():
    return {l.strip() for l in open(excl) if l.strip() and not l.startswith('#')}


def save(files):
    groups = {}
    for f in sorted(files):
        groups.setdefault(os.path.dirname(f).replace('/', '.'), []).append(f)
    with open(excl, 'w') as out:
        out.write(header)
        for g in sorted(groups):
            out.write('\n# ' + g + '\n' + ''.join(f + '\n' for f in groups[g]))


files = load()
prefixes = sys.argv[1:]
save({f for f in files if not any(f.startswith(p) for p in prefixes)})
for n in range(1, 100):
    run = subprocess.run(['mvn', '-q', 'compile'], cwd=root, capture_output=True, text=True)
    log = re.sub(r'\x1b\[[0-9;]*m', '', run.stdout + run.stderr)
    with open(os.path.join(root, 'target', 'exclude-failing.log'), 'w') as f:
        f.write(log)
    if run.returncode == 0:
        print('pass %d: the build passes, %d files kept out' % (n, len(load())))
        break
    bad = set(re.findall(r'/target/src-build/(\S+?\.(?:java|kt))\b', log))
    if not bad:
        sys.exit('pass %d: the build fails outside the sources; see target/exclude-failing.log' % n)
    before = load()
    save(before | bad)
    print('pass %d: %d more files kept out' % (n, len(bad - before)), flush=True)
